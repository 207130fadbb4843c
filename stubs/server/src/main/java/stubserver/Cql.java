// Stand-in for the organisation's server, for local runs and tests: the CQL filter ("cql_filter")
// of the feature lists, applied to the objects held in memory. A small subset: predicates
// joined by AND / OR / NOT in parentheses; a predicate compares a field (also as
// strToLowerCase(field) / strToUpperCase(field), the field name bare or in double quotes) with a
// literal by = <> != > < >= <=, [NOT] LIKE / ILIKE with % and _, or [NOT] IN (a, b, ...).
// Numbers compare as numbers, other values as text.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Parses and evaluates in one pass: matches tokenizes the filter, then or, and, not and predicate
 * form a recursive descent over the shared token list, moving the pos cursor, with AND binding
 * tighter than OR. Both sides of OR and AND are evaluated with the non-short-circuit | and &, so
 * each side's tokens are consumed before the next operator is read, and matches throws 400 when
 * tokens remain, as in "a = 1 b". Field names are looked up in the feature given to the
 * constructor, and a plain comparison with a field the object lacks yields false.
 */
final class Cql {
    private final List<String> tokens;
    private final JsonObject feature;
    private int pos;

    private Cql(List<String> tokens, JsonObject feature) {
        this.tokens = tokens;
        this.feature = feature;
    }

    /** True when the object passes the filter; a blank filter passes all. A filter it cannot read is a 400. */
    static boolean matches(JsonObject feature, String cql) {
        if (cql == null || cql.isBlank()) return true;
        Cql parser = new Cql(tokenize(cql), feature);
        boolean result = parser.or();
        if (parser.pos != parser.tokens.size()) throw Http.badRequest("cql_filter: unexpected " + parser.tokens.get(parser.pos));
        return result;
    }

    private boolean or() {
        boolean result = and();
        while (keyword("OR")) result = and() | result;
        return result;
    }

    private boolean and() {
        boolean result = not();
        while (keyword("AND")) result = not() & result;
        return result;
    }

    private boolean not() {
        if (keyword("NOT")) return !not();
        if ("(".equals(peek())) {
            pos++;
            boolean result = or();
            expect(")");
            return result;
        }
        return predicate();
    }

    private boolean predicate() {
        String actual = operand();
        boolean negated = keyword("NOT");
        if (keyword("LIKE")) return negated ^ like(actual, literal(), false);
        if (keyword("ILIKE")) return negated ^ like(actual, literal(), true);
        if (keyword("IN")) {
            expect("(");
            boolean found = false;
            do {
                String want = literal();
                found |= actual != null && LayersApi.compareValues(actual, want) == 0;
            } while (accept(","));
            expect(")");
            return negated ^ found;
        }
        if (negated) throw Http.badRequest("cql_filter: NOT before " + peek());
        String op = next();
        String want = literal();
        if (actual == null) return false;
        int c = LayersApi.compareValues(actual, want);
        switch (op) {
            case "=": return c == 0;
            case "<>":
            case "!=": return c != 0;
            case ">": return c > 0;
            case "<": return c < 0;
            case ">=": return c >= 0;
            case "<=": return c <= 0;
            default: throw Http.badRequest("cql_filter: operator " + op);
        }
    }

    private static boolean like(String actual, String pattern, boolean ignoreCase) {
        if (actual == null) return false;
        String regex = Pattern.quote(pattern).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
        return Pattern.compile(regex, ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0)
                .matcher(actual).matches();
    }

    /** A field's value (null when the object lacks it), a function of a field, or a literal. */
    private String operand() {
        String t = next();
        if (t.startsWith("'")) return t.substring(1);
        if (t.startsWith("\"")) return Json.str(feature, t.substring(1));
        if (accept("(")) {
            String inner = operand();
            expect(")");
            if (inner == null) return null;
            switch (t.toLowerCase(Locale.ROOT)) {
                case "strtolowercase": return inner.toLowerCase(Locale.ROOT);
                case "strtouppercase": return inner.toUpperCase(Locale.ROOT);
                default: throw Http.badRequest("cql_filter: function " + t);
            }
        }
        if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '-') return t;
        return Json.str(feature, t);
    }

    private String literal() {
        String t = next();
        if (t.startsWith("'")) return t.substring(1);
        if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '-') return t;
        throw Http.badRequest("cql_filter: a value expected, not " + t);
    }

    private boolean keyword(String word) {
        String t = peek();
        if (t == null || !t.equalsIgnoreCase(word)) return false;
        pos++;
        return true;
    }

    private boolean accept(String t) {
        if (!t.equals(peek())) return false;
        pos++;
        return true;
    }

    private void expect(String t) {
        if (!accept(t)) throw Http.badRequest("cql_filter: " + t + " expected");
    }

    private String peek() {
        return pos < tokens.size() ? tokens.get(pos) : null;
    }

    private String next() {
        if (pos >= tokens.size()) throw Http.badRequest("cql_filter: unexpected end");
        return tokens.get(pos++);
    }

    /** Tokens: ( ) , operators, words and numbers as they are, '...' as ' + text, "..." as " + name. */
    private static List<String> tokenize(String s) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '(' || c == ')' || c == ',') {
                out.add(String.valueOf(c));
                i++;
            } else if (c == '\'' || c == '"') {
                StringBuilder text = new StringBuilder().append(c);
                i++;
                while (true) {
                    if (i >= s.length()) throw Http.badRequest("cql_filter: unclosed " + c);
                    if (s.charAt(i) == c) {
                        if (i + 1 < s.length() && s.charAt(i + 1) == c) {
                            text.append(c);
                            i += 2;
                            continue;
                        }
                        i++;
                        break;
                    }
                    text.append(s.charAt(i++));
                }
                out.add(text.toString());
            } else if ("=<>!".indexOf(c) >= 0) {
                int j = i + 1;
                if (j < s.length() && "=>".indexOf(s.charAt(j)) >= 0 && !(c == '=' || (c == '>' && s.charAt(j) == '>'))) j++;
                out.add(s.substring(i, j));
                i = j;
            } else {
                int j = i;
                while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || "_.:-".indexOf(s.charAt(j)) >= 0)) j++;
                if (j == i) throw Http.badRequest("cql_filter: unexpected " + c);
                out.add(s.substring(i, j));
                i = j;
            }
        }
        return out;
    }
}
