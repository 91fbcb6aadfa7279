// Stand-in for Merlin's connectivity monitor (com.novoda.merlin): the app only declares a field
// of this type, so it is an empty class.
package com.novoda.merlin;

public class Merlin {
}
