/*
 * Holds global timing settings; frameDelay is the interval in milliseconds between GameScreen's
 * frames.
 */
package unnamed;

public final class Config
{
    // With fixedStep, every timer update counts frameDelay milliseconds.
    public static boolean fixedStep;
    public static long frameDelay = 70L;
}
