package com.rallerel.aramaru.venndiagram_free;

import java.util.Stack;

public class SetCalculator {
	// Fields
	private String inFix;
	private int pos;
	// 0: computed, 1: unbalanced, 2: run error, 3: empty
	private int state;
	private int result;
	
	private static final String TAG = "SetCalculatorRecursion";
	private static final boolean DEBUG = false;
	
	/**
	 * Constructor 
	 * 
	 * @param infix infix expression to be calculated.
	 */
	SetCalculator(String infix) {
		inFix = infix.replace("<sup>", "").replace("</sup>", "").trim();
		if (inFix.length() == 0) {
			state = Constants.STATE.ERR_EMPTY_EXPRESSION;
			return;
		}
		if (!isBalanced(inFix)) {
			state = Constants.STATE.ERR_UNBALANCED_PARENTHESES;
			return;
		}
		try {
			pos = 0;
			result = _evaluate();
			state = Constants.STATE.SUCCESS;
		} catch (IllegalArgumentException e) {
			state = Constants.STATE.ERR_INVALID_EXPRESSION;
		} catch (Exception e) {
			// Any other failure, such as popping an empty stack, is also reported as a run error.
			state = Constants.STATE.ERR_INVALID_EXPRESSION;
		}
	}
	
	/**
	 * 
	 * @return Result of calculation.
	 */
	public int getResult() {
		return result;
	}
	public int getState() {
		return state;
	}
	
	/**
	 * 
	 * @return Result of calculation.
	 * @throws IllegalArgumentException if the expression is invalid.
	 */
	private int _evaluate() throws IllegalArgumentException {
		Stack<Integer> stack_num = new Stack<Integer>();
		Stack<Character> stack_op = new Stack<Character>();
		boolean isPrevOperand = false;

		while (state == Constants.STATE.SUCCESS && pos < inFix.length()) {
			char cur = inFix.charAt(pos);
			// case A) ")"
			if (')' == cur) {
				// A ')' ends this nested call with pos still on it; the caller's pos++ then steps
				// past it.
				if (isPrevOperand) {
					break;
				} else {
					throw new IllegalArgumentException("Invalid Expression");
				}

			// case B) "(" 
			} else if ('(' == cur) {
				if (isPrevOperand) {
					throw new IllegalArgumentException("Invalid Expression");
				}
				pos++;
				stack_num.push(_evaluate());
				isPrevOperand = true;

			// case C) operand
			} else if (Constants.SYMBOL.isOperand(cur)) {
				if (isPrevOperand) {
					throw new IllegalArgumentException("Invalid Expression");
				}
				stack_num.push(Constants.SYMBOL.getBit(cur));
				isPrevOperand = true;

			// case D) complement "c"
			} else if ('c' == cur) {
				// The complement is postfix and applies to the operand just pushed. isPrevOperand
				// stays true, so "Acc" is accepted.
				if (!isPrevOperand || stack_num.isEmpty()) {
					throw new IllegalArgumentException("Invalid Expression");
				}
				//complement
				stack_num.push( ~ stack_num.pop());
			
			// case E) binary operator
			} else if (Constants.SYMBOL.isBinaryOperator(cur)) {
				if (!isPrevOperand) {
					throw new IllegalArgumentException("Invalid Expression");
				}
				// No precedence: the pending operator is applied before the new one is pushed, so
				// A∪B∩C means (A∪B)∩C.
				if (stack_num.size() >= 2 && stack_op.size() >= 1) {
					// Java evaluates arguments left to right, so the first pop is the right
					// operand and the second pop is the left one.
					stack_num.push(getBinaryOperation(stack_num.pop(), stack_op.pop(), stack_num.pop()));
				}
				stack_op.push(cur);
				isPrevOperand = false;

			// case F) invalid(unknown) expression
			} else {
			 	throw new IllegalArgumentException("Invalid Exression");
			}
			pos++;
		}

		// calc final operator
		while (stack_num.size() >= 2 && stack_op.size() >= 1) {
			stack_num.push(getBinaryOperation(stack_num.pop(), stack_op.pop(), stack_num.pop()));
		}
		
		// A trailing operator, such as "A∪", leaves an operator on the stack, and the error lands
		// in state 2.
		if (stack_num.size() != 1 || stack_op.size() != 0) {
			throw new IllegalArgumentException("Invalid Expression");
		}
		return stack_num.pop();
	}

	/**
	 * Binary operation for set calculation.
	 * @param rhs right operand bits
	 * @param op operator symbol
	 * @param lhs left operand bits
	 * @return result.
	 * @throws IllegalArgumentException if the operator is unknown.
	 */
	private int getBinaryOperation(int rhs, char op, int lhs) throws IllegalArgumentException {
		switch (op) {
		// union
		case Constants.SYMBOL.UNION:
			return (lhs | rhs);
		// intersection
		case Constants.SYMBOL.INTERSECTION:
			return (lhs & rhs);
		// symmetric difference
		case Constants.SYMBOL.SYMMETRIC_DIFFERENCE:
			// Example: lhs 0110 and rhs 0011 give 0111 & ~0010 = 0101.
			return (lhs | rhs) & ((lhs & rhs) == 0? -1 : ~(lhs & rhs));
		// difference
		case Constants.SYMBOL.DIFFERENCE:
			return lhs & ~rhs;
		default:
			throw new IllegalArgumentException("Invalid Expression");
		}
	}

	/**
	 * Check if parentheses is balanced	
	 * @param s input expression
	 * @return isBalanced
	 */		
	private static boolean isBalanced(String s) {
		Stack<Character> stack = new Stack<Character>();
		for (int i = 0; i < s.length(); i++) {
			switch (s.charAt(i)) {
				// left parentheses i.e. '('
				case '(':
					stack.add('(');
					break;
				// right parentheses i.e. ')'
				case ')':
					if (stack.isEmpty()) {
						return false;
					}
					stack.pop();
					break;				
			}
		}
		// An unmatched '(' leaves the stack non-empty.
		return stack.isEmpty();
	}
}
