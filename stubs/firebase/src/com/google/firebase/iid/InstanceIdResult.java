/* Stand-in for com.google.firebase.iid.InstanceIdResult of firebase-iid (not on Maven Central). */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
