package reward;

public class RewardAd {
}
