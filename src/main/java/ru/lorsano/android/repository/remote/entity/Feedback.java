/*
 * Request body that nests the feedback text inside an inner object, so serializing it by fields
 * yields feedback, then text.
 */
package ru.lorsano.android.repository.remote.entity;

public class Feedback {
    private InnerFeedback feedback;

    public Feedback(String text) {
        this.feedback = new InnerFeedback(text);
    }

    private class InnerFeedback {
        private String text;

        public InnerFeedback(String text) {
            this.text = text;
        }
    }
}
