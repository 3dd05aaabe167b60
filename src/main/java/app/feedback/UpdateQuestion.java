/*
 * Event value that pairs a question id with a chosen answer id, compared and hashed by both
 * numbers.
 */
package app.feedback;

public final class UpdateQuestion extends FeedbackEvent {
    public final int questionId;
    public final int answerId;

    public UpdateQuestion(int questionId, int answerId) {
        this.questionId = questionId;
        this.answerId = answerId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdateQuestion)) {
            return false;
        }
        UpdateQuestion updateQuestion = (UpdateQuestion) other;
        return this.questionId == updateQuestion.questionId && this.answerId == updateQuestion.answerId;
    }

    @Override
    public final int hashCode() {
        // Mixes both ids as 31 * questionId + answerId, since Integer.hashCode returns the int
        // itself; questionId 2 with answerId 5 gives 67, while 5 with 2 gives 157.
        return Integer.hashCode(this.answerId) + (Integer.hashCode(this.questionId) * 31);
    }

    @Override
    public final String toString() {
        return "UpdateQuestion(questionId=" + this.questionId + ", answerId=" + this.answerId + ")";
    }
}
