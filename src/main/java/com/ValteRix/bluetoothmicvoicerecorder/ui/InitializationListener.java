package com.ValteRix.bluetoothmicvoicerecorder.ui;

import c.d.b.a.a.a0.b_2;
import c.d.b.a.a.a0.c_2;

/**
 * Passed to p.m in VoiceRecordSetting. The reported status is ignored.
 */
public final class InitializationListener implements c_2 {
    @Override
    public void a(b_2 status) {

    }
}
