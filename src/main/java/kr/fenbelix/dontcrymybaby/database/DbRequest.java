/*
 * Pairs a request type code with its payload for QueryGenerator to turn into SQL.
 */
package kr.fenbelix.dontcrymybaby.database;

// Database request type and data
public class DbRequest 
{
	public int requestType;
	public Object requestData;
	
	public DbRequest(int requestType, Object requestData)
	{
		this.requestType = requestType;
		this.requestData = requestData;
	}
}
