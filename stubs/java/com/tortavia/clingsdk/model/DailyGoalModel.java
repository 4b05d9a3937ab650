/*
 * Stand-in for the Cling wristband SDK (not served here): the daily goals for a challenge level.
 */
package com.tortavia.clingsdk.model;

public class DailyGoalModel {

    public int caloriesgoal;
    public int restHrGoal;
    /** seconds */
    public int sleepgoal;
    public int stepsgoal;
    /** minutes of activity */
    public int time;

    @Override
    public String toString() {
        return "DailyGoalModel{steps=" + stepsgoal + ", calories=" + caloriesgoal + ", sleep=" + sleepgoal
                + ", restHr=" + restHrGoal + ", time=" + time + "}";
    }
}
