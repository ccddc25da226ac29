package renbenix.us.feedback.feedback.message;

/**
 * A message of the user's own orders in the message center reply; the app shows none of it.
 */
public class PGOrderMessage {
}
