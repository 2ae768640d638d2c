package com.velrenix.salwarkameez.activity;

/**
 * Editor error callback. The exception is dropped and no message is shown.
 */
class EditorErrorListener implements b.i.c.b.c.b_2
{
    final EditorActivity activity;


    EditorErrorListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception e) {
    }
}
