/*
 * Stand-in for the CountryChecker library (com.gfx.countrychecker): the lookup kind a
 * CountryChecker is built with. The stand-in has no lookup service, so the type is only kept.
 */
package com.gfx.countrychecker;

public enum CheckerType {
    SpeedServer
}
