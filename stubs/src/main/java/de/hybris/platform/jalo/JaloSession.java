package de.hybris.platform.jalo;

/**
 * Stand-in for SAP Commerce's JaloSession: one session with its context.
 */
public class JaloSession {

	private static final JaloSession CURRENT = new JaloSession();

	private final SessionContext sessionContext = new SessionContext();

	public static JaloSession getCurrentSession() {
		return CURRENT;
	}

	public SessionContext getSessionContext() {
		return sessionContext;
	}
}
