/*
 * Lists the stages MediaPlayerWrapper records: Prepared and Started are set by its own calls, and
 * Error on failure.
 */
package unnamed;

public enum PlayerState
{
    Prepared, Started, PlaybackCompleted, Error
}
