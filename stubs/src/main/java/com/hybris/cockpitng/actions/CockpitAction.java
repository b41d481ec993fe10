package com.hybris.cockpitng.actions;

/**
 * Stand-in for the Backoffice framework's CockpitAction: an action a user performs.
 *
 * @param <I> type of the input data
 * @param <O> type of the result data
 */
public interface CockpitAction<I, O> {

	ActionResult<O> perform(ActionContext<I> ctx);
}
