package com.evreza.kjb.ui.base;

/**
 * Second name of NewBaseActivity, under which most screens extend it.
 */
public abstract class BaseActivity extends NewBaseActivity {
}
