package app.ui.payselect;

/**
 * One order of the user.
 */
public class ReviewWords {
}
