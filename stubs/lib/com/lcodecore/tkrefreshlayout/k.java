/*
 * Stand-in for the tkrefreshlayout library, written from the app's calls: the app names the same
 * listener both RefreshListenerAdapter and k (its obfuscated name), so k is that listener.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class k extends RefreshListenerAdapter {
}
