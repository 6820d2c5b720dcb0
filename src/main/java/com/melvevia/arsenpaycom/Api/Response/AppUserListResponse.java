/*
 * Four lists on top of the status reply. Each call fills only its own list, so the other three are
 * null and must be checked before use.
 */
package com.melvevia.arsenpaycom.Api.Response;

import com.melvevia.arsenpaycom.Api.Object.Banners;
import com.melvevia.arsenpaycom.Api.Object.IncentiveDetails;
import com.melvevia.arsenpaycom.Api.Object.TargetAchieved;
import com.melvevia.arsenpaycom.Api.Object.UserDaybookReport;

import java.util.ArrayList;

/**
 * Shared reply of the banner, day-book, target and incentive calls; each fills its own list.
 */
public class AppUserListResponse extends BasicResponse {
    /**
     * The getters return these ArrayLists as they are held, so a caller that changes a returned
     * list changes this object too.
     */
    private ArrayList<Banners> banners;
    private ArrayList<UserDaybookReport> userDaybookReport;
    private ArrayList<TargetAchieved> targetAchieveds;
    private ArrayList<IncentiveDetails> incentiveDetails;

    public ArrayList<Banners> getBanners() {
        return banners;
    }

    public ArrayList<UserDaybookReport> getUserDaybookReport() {
        return userDaybookReport;
    }

    public ArrayList<TargetAchieved> getTargetAchieveds() {
        return targetAchieveds;
    }

    public ArrayList<IncentiveDetails> getIncentiveDetails() {
        return incentiveDetails;
    }
}
