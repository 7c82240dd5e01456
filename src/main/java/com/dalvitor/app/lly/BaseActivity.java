/*
 * An empty AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.dalvitor.app.lly;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
