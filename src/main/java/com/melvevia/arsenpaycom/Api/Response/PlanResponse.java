/*
 * Reply that carries a list of recharge plans, read through getPlans, beside BasicResponse's
 * fields.
 */
package com.melvevia.arsenpaycom.Api.Response;

import com.melvevia.arsenpaycom.Api.Object.RechargePlan;

import java.util.ArrayList;

public class PlanResponse extends BasicResponse {
    private ArrayList<RechargePlan> plans;

    public ArrayList<RechargePlan> getPlans() {
        return plans;
    }
}
