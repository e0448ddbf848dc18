/*
 * Declares a package-private class with no fields or methods, so it only has the behaviour
 * inherited from Object.
 */
package com.torvolio.diamonds;

class FormatToMark {}
