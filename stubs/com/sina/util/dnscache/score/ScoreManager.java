// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.score;

import com.sina.util.dnscache.model.DomainModel;
import com.sina.util.dnscache.model.IpModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders a domain's servers: fastest measured round trip first.
 */
public class ScoreManager implements IScore {
    private static final ScoreManager instance = new ScoreManager();

    public static ScoreManager getInstanse() {
        return instance;
    }

    @Override
    public void serverIpScore(DomainModel model) {
        if (model == null || model.ipModelArr == null || model.ipModelArr.size() < 2) {
            return;
        }
        List<IpModel> sorted = new ArrayList<>(model.ipModelArr);
        Collections.sort(sorted, new Comparator<IpModel>() {
            @Override
            public int compare(IpModel a, IpModel b) {
                return Integer.compare(parse(a.rtt), parse(b.rtt));
            }
        });
        model.ipModelArr.clear();
        model.ipModelArr.addAll(sorted);
    }

    private static int parse(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 9999;
        }
    }
}
