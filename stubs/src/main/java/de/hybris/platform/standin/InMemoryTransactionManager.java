package de.hybris.platform.standin;

import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.AbstractPlatformTransactionManager;
import org.springframework.transaction.support.DefaultTransactionStatus;

/**
 * Stand-in for SAP Commerce's transaction manager: the models live in memory, so a transaction has nothing to begin,
 * commit or roll back.
 */
public class InMemoryTransactionManager extends AbstractPlatformTransactionManager {

	private static final long serialVersionUID = 1L;

	@Override
	protected Object doGetTransaction() {
		return new Object();
	}

	@Override
	protected void doBegin(final Object transaction, final TransactionDefinition definition) {
		// nothing to begin
	}

	@Override
	protected void doCommit(final DefaultTransactionStatus status) {
		// nothing to commit
	}

	@Override
	protected void doRollback(final DefaultTransactionStatus status) {
		// nothing to roll back
	}
}
