package io.lorraria.productdataexport.managing;

/**
 * Progress tracker
 * 
 */
public interface ProgressTracker {

	/**
	 * Increases current progress by one.
	 * 
	 * @return resulting progress.
	 */
	public int increaseProgress();

	/**
	 * Increases progress by the given amount.
	 * 
	 * @param toAdd
	 * @return resulting progress.
	 */
	public int increaseProgress(int toAdd);

	/**
	 * Increase the total amount.
	 * 
	 * @param amountToIncrease
	 */
	public void increaseTotalAmount(int amountToIncrease);

	/**
	 * Set total amount.
	 * 
	 * @param totalAmount
	 */
	public void setTotalAmount(int totalAmount);

	/**
	 * Set task finished.
	 */
	void close();

}
