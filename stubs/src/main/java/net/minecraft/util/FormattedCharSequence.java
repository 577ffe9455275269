// Stand-in of the host type FormattedCharSequence: one line of text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
