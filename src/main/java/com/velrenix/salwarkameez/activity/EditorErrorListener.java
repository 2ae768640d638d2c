/*
 * Holds the editor activity and receives the exception when a Google Play services Task it is
 * attached to fails.
 */
package com.velrenix.salwarkameez.activity;

class EditorErrorListener implements com.google.android.gms.tasks.OnFailureListener
{
    final EditorActivity activity;


    EditorErrorListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
    }
}
