// Stand-in of the host type ChatFormatting: text colours.
package net.minecraft;

public enum ChatFormatting {
    GREEN,
    RED
}
