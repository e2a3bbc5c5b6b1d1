// Stand-in for the App Inventor runtime (Component), written from what the compiled screens call.
package com.google.appinventor.components.runtime;

/** A part of a screen: the form itself, or a component made inside it. */
public interface Component {}
