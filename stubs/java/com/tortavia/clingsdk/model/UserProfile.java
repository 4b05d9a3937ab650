/*
 * Stand-in for the Cling wristband SDK's user profile model (not served here).
 */
package com.tortavia.clingsdk.model;

public class UserProfile {
}
