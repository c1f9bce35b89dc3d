// Stand-in for Architectury API: Env.
package dev.architectury.utils;

public enum Env { CLIENT, SERVER }
