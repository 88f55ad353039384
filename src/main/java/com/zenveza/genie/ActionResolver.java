package com.zenveza.genie;

/**
 * Hooks the game calls for sign-in, leaderboards, achievements and score submission.
 */
public interface ActionResolver {

	public void loginGPGS();
	
	public boolean getSignedInGPGS();
	
    public void getLeaderboardGPGS();
    
    public void getAchievementsGPGS();
    
    public void submitScoreGPGS(int score);
    
    public void unlockAchievementGPGS(String s);

}
