/*
 * Has no fields or methods; only its type carries meaning.
 */
package com.yx.worker.holder;

public class SpentBudgetChangedEvent {
}
