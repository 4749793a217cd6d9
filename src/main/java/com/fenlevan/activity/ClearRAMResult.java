package com.fenlevan.activity;

/** The result of the "fan" scan: the same screen as OptimizeResult. */
public class ClearRAMResult extends OptimizeResult {
}
