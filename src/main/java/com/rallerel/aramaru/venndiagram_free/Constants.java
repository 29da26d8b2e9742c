/*
 * Holds the shared constants of the set calculator: a bit mask for each set, the characters that
 * make up an expression with tests that sort them, result codes of an evaluation, and region id
 * lists for combinations of sets.
 */
package com.rallerel.aramaru.venndiagram_free;

public class Constants {

    // Bit masks of the diagram regions covered by each set
    public static class BIT {
        public static final int E = 0x0000; //Empty
        public static final int A = 0xB8E2;
        public static final int B = 0xDB24;
        public static final int C = 0xED48;
        public static final int D = 0xF690;
        /**
         * -1 has all 32 bits set, so it contains every bit of the other masks, while E has none.
         */
        public static final int U = -1; //Universal
    }

    public static class SYMBOL {
        public static final char EMPTY = '\u2205';
        public static final char A = 'A';
        public static final char B = 'B';
        public static final char C = 'C';
        public static final char D = 'D';
        public static final char UNIVERSAL = 'U';
        public static final char COMPLEMENT = 'c';
        public static final char SYMMETRIC_DIFFERENCE = '\u2206';
        public static final char DIFFERENCE = '-';
        public static final char INTERSECTION = '\u2229';
        public static final char UNION = '\u222a';
        public static final char LEFT = '(';
        public static final char RIGHT = ')';

        /**
         * Maps an operand character to its mask. Any other character, operators included, falls to
         * the default and yields the empty mask, so the result alone can't tell a non-operand from
         * the empty set.
         */
        public static int getBit(char c) {
            switch (c) {
                case EMPTY:
                    return BIT.E;
                case UNIVERSAL:
                    return BIT.U;
                case A:
                    return BIT.A;
                case B:
                    return BIT.B;
                case C:
                    return BIT.C;
                case D:
                    return BIT.D;
                default:
                    return BIT.E;
            }
        }

        /**
         * Six characters count as operands. Complement and parentheses are neither operands nor
         * binary operators, so callers handle them on their own.
         */
        public static boolean isOperand(char c) {
            switch (c) {
                case EMPTY:
                case UNIVERSAL:
                case A:
                case B:
                case C:
                case D:
                    return true;
                default:
                    return false;
            }
        }

        public static boolean isBinaryOperator(char c) {
            switch (c) {
                case SYMMETRIC_DIFFERENCE:
                case DIFFERENCE:
                case INTERSECTION:
                case UNION:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * These are the result codes read through SetCalculator.getState. MainActivity maps each error
     * to a message and lets ERR_UNKNOWN fall to its default branch.
     */
    public static class STATE {
        public static final int SUCCESS = 0;
        public static final int ERR_UNBALANCED_PARENTHESES = 1;
        public static final int ERR_INVALID_EXPRESSION = 2;
        public static final int ERR_EMPTY_EXPRESSION = 3;
        public static final int ERR_UNKNOWN = 4;
    }

    /**
     * Each constant lists the single-set ids of its letters plus further ids, so AB holds 1, 2 and
     * 5 and ABCD holds 1 through 15.
     */
    public enum REGIONS {
        A(new int[]{1}), B(new int[]{2}), C(new int[]{3}), D(new int[]{4}),
        AB(new int[]{1, 2, 5}), AC(new int[]{1, 3, 6}), AD(new int[]{1, 4, 7}),
        BC(new int[]{2, 3, 8}), BD(new int[]{2, 4, 9}),
        CD(new int[]{3, 4, 10}),
        ABC(new int[]{1, 2, 3, 5, 6, 8, 11}), ABD(new int[]{1, 2, 4, 5, 7, 9, 12}),
        ACD(new int[]{1, 3, 4, 6, 7, 10, 13}), BCD(new int[]{2, 3, 4, 8, 9, 10, 14}),
        ABCD(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15});

        private int[] ids;

        private REGIONS(int[] ids) {
            this.ids = ids;
        }

        /**
         * Returns the stored array itself, so a caller that writes into it changes the constant
         * for every user.
         */
        public int[] getIds() {
            return ids;
        }
    }


}
