/*
 * Part of the stand-in backend (see StubServer): a call the server refuses, with the status and
 * message it answers.
 */
package backend;

public class Refusal extends Exception {
    public final int status;

    public Refusal(int status, String message) {
        super(message);
        this.status = status;
    }

    /** An invalid request: status 400 with the message the app shows. */
    public static Refusal bad(String message) {
        return new Refusal(400, message);
    }
}
