// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.score;

import com.sina.util.dnscache.model.DomainModel;

public interface IScore {
    void serverIpScore(DomainModel model);
}
