package player;

/**
 * A media player, as NoOpDrmListener holds it.
 */
public interface Player {
}
