/*
 * Checks SetCalculator on infix strings over the sets A to D, U and the empty set. It compares
 * getResult with the same expression written as bitwise operations on the BIT masks, and checks
 * the getState value for each kind of error.
 */
package com.rallerel.aramaru.venndiagram_free;

import static org.junit.Assert.assertEquals;

import com.rallerel.aramaru.venndiagram_free.Constants.BIT;
import com.rallerel.aramaru.venndiagram_free.Constants.STATE;

import org.junit.Test;

public class SetCalculatorTest {

    /**
     * Asserts SUCCESS before reading the result, with the expression as the message, so a parse
     * failure is reported as such rather than as a wrong mask.
     */
    private static int result(String inFix) {
        SetCalculator sc = new SetCalculator(inFix);
        assertEquals(inFix, STATE.SUCCESS, sc.getState());
        return sc.getResult();
    }

    private static void assertState(int state, String inFix) {
        assertEquals(inFix, state, new SetCalculator(inFix).getState());
    }

    @Test
    public void eachOperatorAndOperand() {
        assertEquals(BIT.A | BIT.B, result("A\u222aB"));
        assertEquals(BIT.A & BIT.B, result("A\u2229B"));
        assertEquals(BIT.A & ~BIT.B, result("A-B"));
        assertEquals(BIT.A ^ BIT.B, result("A\u2206B"));
        assertEquals(BIT.C & BIT.D, result("C\u2229D"));
        assertEquals(BIT.U, result("A\u222aU"));
        assertEquals(BIT.E, result("A\u2229\u2205"));
    }

    @Test
    public void operatorsApplyLeftToRightWithoutPrecedence() {
        // Evaluated left to right: A∪B∩C is (A|B)&C, whereas evaluating intersection first would
        // give A|(B&C).
        assertEquals((BIT.A | BIT.B) & BIT.C, result("A\u222aB\u2229C"));
        assertEquals((BIT.A & ~BIT.B) ^ BIT.C, result("A-B\u2206C"));
    }

    @Test
    public void complementAppliesToTheOperandBeforeIt() {
        assertEquals(~BIT.A & BIT.B, result("Ac\u2229B"));
        // The complement is postfix and binds to the whole parenthesised group before it.
        assertEquals(~(BIT.A | BIT.B), result("(A\u222aB)c"));
        // The HTML superscript markup is read as the same postfix complement.
        assertEquals(~BIT.A, result("A<sup>c</sup>"));
    }

    @Test
    public void nestedParenthesesAreEvaluatedFirst() {
        assertEquals(BIT.A & ((BIT.B | BIT.C) & ~BIT.D), result("A\u2229((B\u222aC)-D)"));
    }

    @Test
    public void eachErrorHasItsState() {
        assertState(STATE.ERR_EMPTY_EXPRESSION, "");
        assertState(STATE.ERR_EMPTY_EXPRESSION, " ");
        assertState(STATE.ERR_UNBALANCED_PARENTHESES, "(A");
        // The counts of opening and closing parentheses match here, so the unbalanced state also
        // covers a closing parenthesis that arrives before its opening one.
        assertState(STATE.ERR_UNBALANCED_PARENTHESES, "A)(B");
        assertState(STATE.ERR_INVALID_EXPRESSION, "A\u222a");
        assertState(STATE.ERR_INVALID_EXPRESSION, "AB");
        assertState(STATE.ERR_INVALID_EXPRESSION, "\u222aA");
        assertState(STATE.ERR_INVALID_EXPRESSION, "()");
        assertState(STATE.ERR_INVALID_EXPRESSION, "A(B)");
        assertState(STATE.ERR_INVALID_EXPRESSION, "cA");
        assertState(STATE.ERR_INVALID_EXPRESSION, "A+B");
    }
}
