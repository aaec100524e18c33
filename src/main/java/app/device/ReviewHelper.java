/*
 * Asks Google Play for in-app review info and, when it arrives, launches the review flow. The
 * manager and the review info live in static fields shared by the two steps. launchReviewFlow
 * therefore does something only after a successful requestReview.
 */
package app.device;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public final class ReviewHelper {

    public static ReviewManager manager;
    public static ReviewInfo reviewInfo;
    public static final ReviewHelper INSTANCE = new ReviewHelper();

    public final void requestReview(Activity activity) {

        try {

            ReviewManager reviewManager = ReviewManagerFactory.create(activity);
            // Saved so the later launchReviewFlow call can use the same manager.
            manager = reviewManager;

            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                // On failure nothing is stored or launched.
                if (request.isSuccessful()) {
                    reviewInfo = task.getResult();
                    launchReviewFlow(activity);
                }
            });

        } catch (Exception e) {
            // Failures while requesting a review are ignored
        }

    }

    public final void launchReviewFlow(Activity activity) {
        ReviewInfo info = reviewInfo;
        // Skips the launch when no review info has been received yet.
        if (info != null) {
            Task<Void> flow = manager.launchReviewFlow(activity, info);
            flow.addOnCompleteListener(task -> { });
            flow.addOnFailureListener(e -> { });
        }
    }

}
