/*
 * Builds a path from the first size entries of parallel arrays, starting with '$': types 1–2
 * append [index], 3–5 append a dot plus the name (a bare dot if it is null), and other types
 * append nothing. Types {3,1}, names {"a",null} and indices {0,2} give $.a[2].
 */
package app.card;

final class FieldPathFormatter {
  static String buildPath(int size, int[] stepTypes, String[] stepNames, int[] stepIndices) {
    StringBuilder sb = new StringBuilder();
    sb.append('$');
    for (int i = 0; i < size; ++i) {
      switch (stepTypes[i]) {
        // array scopes
        case 1:
        case 2:
          sb.append('[');
          sb.append(stepIndices[i]);
          sb.append(']');
          break;
        // object scopes
        case 3:
        case 4:
        case 5:
          sb.append('.');
          if (stepNames[i] != null) {
            sb.append(stepNames[i]);
          }
          break;
      }
    }
    return sb.toString();
  }
}
