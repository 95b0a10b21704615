/*
 * Stand-in for AutoLayout's AutoLayoutActivity: the activities here only use what
 * AppCompatActivity offers, and this app's layouts are sized in dp, so nothing is rescaled.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
