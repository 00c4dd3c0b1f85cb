/*
 * Holds the int id of the string array read as mail recipients.
 */
package app.rateus;

public final class FeedbackRes {
  public static final int receipients;

  static {
    receipients = 2130903040;
  }
}
