/*
 * Empty final class declaring ph0 over hc0; it adds no members.
 */
package app.card;

import app.card.hc0;
import app.card.ph0;

final class TypeMarker implements ph0<hc0> {}
