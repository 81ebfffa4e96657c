// Stand-in for Minecraft's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) { this.goals.add(goal); }

    public void tick() {
        for (Goal goal : this.goals) {
            if (this.running.contains(goal) && !goal.canContinueToUse()) {
                goal.stop();
                this.running.remove(goal);
            } else if (!this.running.contains(goal) && goal.canUse()) {
                goal.start();
                this.running.add(goal);
            }
            if (this.running.contains(goal)) {
                goal.tick();
            }
        }
    }
}
