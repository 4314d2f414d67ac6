package com.mitavio.demo;

/**
 * Stands for a mediation adapter that the host app integrated: the config data in stubs/server
 * names it, so its mediation checks SUCCESS; the other adapters named there are not integrated.
 */
public class AdMobAdapter {
}
