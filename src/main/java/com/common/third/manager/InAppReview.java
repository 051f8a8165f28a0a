package com.common.third.manager;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

@Keep
public class InAppReview {

    // GooglePlay内部评价
    public static void reviewToGooglePlay() {
        // getAppContext() must return an Activity here, because the review dialog is shown over
        // it. Any other object fails at the cast.
        Activity context = (Activity) UserAppHelper.getInstance().getAppContext();
        if (context == null || context.isFinishing()) {
            return;
        }
        // Two steps on the same manager: requestReviewFlow obtains a ReviewInfo, and
        // launchReviewFlow then uses that ReviewInfo with the same Activity.
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    // This only runs when the request succeeded. A failed request is logged and
                    // nothing is shown.
                    Task<Void> flow = manager.launchReviewFlow(context, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // The flow has finished. The API does not indicate whether the user
                            // reviewed or not, or even whether the review dialog was shown. Thus, no
                            // matter the result, we continue our app flow.
                            Logger.LogD("Review","谷歌应用内评价完成onComplete,如果你么有看到评价说明已调起过了评价或者不是正式版本");
                        }
                    });
                } else {
                    // There was some problem, log or handle the error code.
                   Logger.LogD("Review","谷歌应用内评价请求失败:" + task.getException());
                }
            }
        });
    }

}
