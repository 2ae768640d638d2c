/*
 * An activity that adds nothing to BaseActivity's behavior.
 */
package com.filter.salwarkameej.activity;

import com.velrenix.salwarkameez.activity.BaseActivity;

public class MyAct extends BaseActivity {
}
