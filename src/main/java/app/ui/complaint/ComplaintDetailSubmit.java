/*
 * Implements the two submit hooks by calling ComplainApi with the complaint's id and the form
 * values, passing one listener object as both the success and the error callback.
 */
package app.ui.complaint;

import app.api.ComplainApi;

import java.util.Date;

public abstract class ComplaintDetailSubmit extends ComplaintReviewBase {
    @Override
    protected void submitSuspend(String suspendId, String suspendReason, Date suspendDate) {
        // A new listener per request; it dismisses the host's dialog, then finishes the activity
        // on status "200" or shows the error.
        ReviewSuspendListener listener = new ReviewSuspendListener();
        ComplainApi.getInstance().suspendComplain(complaintItem.getId(), suspendId, suspendReason, suspendDate, listener, listener);
    }

    @Override
    protected void submitRelease(String suspendId, String suspendReason, Date suspendDate, String releaseId, String releaseReason) {
        // Same pattern for a release, sending the suspend and release values together.
        ReviewReleaseListener listener = new ReviewReleaseListener();
        ComplainApi.getInstance().releaseComplain(complaintItem.getId(), suspendId, suspendReason, suspendDate, releaseId, releaseReason, listener, listener);
    }
}
