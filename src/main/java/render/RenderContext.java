package render;

/**
 * What a border is drawn into.
 */
public interface RenderContext {
}
