package app.ui;

/**
 * Marks the activity that the menu's click listeners report to.
 */
public interface SectionMenuHost {
}
