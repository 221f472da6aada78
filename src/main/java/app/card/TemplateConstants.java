/*
 * Final, empty class in the card package; it declares no constants or members.
 */
package app.card;

public final class TemplateConstants {
}
